// Part of the stand-in for the app's REST server (see CampusServer): job search (JobApi v3/jobfind/job/*)
// — the search with a keyword, job type and city / industry / category filters, a job's detail, the user's
// favourite jobs (add, delete, list), the user's resume and delivering it to jobs — working on CampusData's jobs.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusJobApi {

    /** The fields of a Job list row. */
    private static final String[] ROW = {"id", "jobName", "salary", "jobType", "cityDistinctDate", "companyName", "companyLogo"};
    /** The fields of a JobDetail, besides favoriteState and deliverState. */
    private static final String[] DETAIL = {"id", "jobName", "salary", "jobType", "cityDistinctDate", "jobHireNumber", "daysPerWeek",
            "companyName", "companyLogo", "jobNumber", "jobDesc", "validState", "companyId"};

    private final CampusData data;
    private final CampusApi api;
    /** userId -> the user's resume (ResumeAll: basic, eduExps, ...), seeded from seed.json's resumes. */
    private final Map<String, JsonObject> resumes = new HashMap<>();
    /** userId -> ids of the jobs the user delivered the resume to, newest first. */
    private final Map<String, List<String>> delivered = new HashMap<>();

    CampusJobApi(CampusData data, CampusApi api) {
        this.data = data;
        this.api = api;
        for (JsonElement e : CampusData.seedArray("resumes")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            resumes.put(str(r, "userId"), r);
        }
    }

    private static CampusServer.Reply notLoggedIn() {
        return CampusServer.Reply.error(CampusApi.NOT_LOGGED_IN, "login_state_unauthorized");
    }

    /** POST body: keyWord (name, company or description), jobType, cities, industries, categories, pageNum, pageSize. */
    Object search(CampusServer.Call call) {
        JsonObject body = call.json();
        String keyWord = body.has("keyWord") && !body.get("keyWord").isJsonNull() ? body.get("keyWord").getAsString().toLowerCase(Locale.ROOT) : "";
        // jobType "1" internships, "2" full-time; empty or "0" both
        String jobType = body.has("jobType") && !body.get("jobType").isJsonNull() ? body.get("jobType").getAsString() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject j : data.jobs()) {
            String text = (str(j, "jobName") + " " + str(j, "companyName") + " " + str(j, "jobDesc")).toLowerCase(Locale.ROOT);
            if (text.contains(keyWord) && (jobType.isEmpty() || "0".equals(jobType) || jobType.equals(str(j, "jobType"))) && matches(body, "cities", j, "city") && matches(body, "industries", j, "industry")
                    && matches(body, "categories", j, "category")) {
                found.add(j);
            }
        }
        int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        return page(found, pageNum, pageSize);
    }

    /** No filter list (or an empty one) lets every job through; else the job's value must be in it. */
    private static boolean matches(JsonObject body, String filter, JsonObject job, String field) {
        if (!body.has(filter) || body.getAsJsonArray(filter).size() == 0) {
            return true;
        }
        for (JsonElement e : body.getAsJsonArray(filter)) {
            if (e.getAsString().equals(str(job, field))) {
                return true;
            }
        }
        return false;
    }

    Object detail(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        JsonObject j = data.job(call.pathParams.get("id"));
        if (j == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "职位不存在");
        }
        JsonObject d = copy(j, DETAIL);
        synchronized (data) {
            d.addProperty("favoriteState", user != null && j.getAsJsonArray("favoritedBy").contains(new JsonPrimitive(str(user, "userId"))));
        }
        d.addProperty("deliverState", user != null && deliveredJobs(user).contains(str(j, "id")));
        return d;
    }

    /** May the user deliver the resume to the job: errors 3006 no such job, 3001 no resume, 3002 basic info missing, 3003 no education, 3004 delivered already. */
    Object checkDeliver(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject j = data.job(call.pathParams.get("jobId"));
        if (j == null) {
            return CampusServer.Reply.error(3006, "job_not_exist");
        }
        synchronized (resumes) {
            JsonObject resume = resumes.get(str(user, "userId"));
            if (resume == null) {
                return CampusServer.Reply.error(3001, "write_resume");
            }
            if (!resume.has("basic") || !basicComplete(resume.getAsJsonObject("basic"))) {
                return CampusServer.Reply.error(3002, "write_resume_info");
            }
            if (!resume.has("eduExps") || resume.getAsJsonArray("eduExps").size() == 0) {
                return CampusServer.Reply.error(3003, "write_resume_complete");
            }
            if (deliveredJobs(user).contains(str(j, "id"))) {
                return CampusServer.Reply.error(3004, "already_deliver");
            }
        }
        return true;
    }

    Object deliver(CampusServer.Call call) {
        Object check = checkDeliver(call);
        if (check instanceof CampusServer.Reply) {
            return check;
        }
        synchronized (resumes) {
            deliveredJobs(api.sessionUser(call)).add(0, call.pathParams.get("jobId"));
        }
        return true;
    }

    /** The jobs the user delivered the resume to, newest first, paged by the path's pageNum (from 1) and pageSize. */
    Object deliverRecord(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        List<JsonObject> jobs = new ArrayList<>();
        synchronized (resumes) {
            for (String id : deliveredJobs(user)) {
                jobs.add(data.job(id));
            }
        }
        return page(jobs, Integer.parseInt(call.pathParams.get("pageNum")), Integer.parseInt(call.pathParams.get("pageSize")));
    }

    private List<String> deliveredJobs(JsonObject user) {
        synchronized (resumes) {
            return delivered.computeIfAbsent(str(user, "userId"), k -> new ArrayList<>());
        }
    }

    /** The basic info every resume needs before it is delivered. */
    private static boolean basicComplete(JsonObject basic) {
        for (String key : new String[]{"name", "gender", "birthDate", "phone", "email"}) {
            if (str(basic, key) == null || str(basic, key).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    Object addFavorite(CampusServer.Call call) {
        return favorite(call, true);
    }

    Object deleteFavorite(CampusServer.Call call) {
        return favorite(call, false);
    }

    private Object favorite(CampusServer.Call call, boolean add) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonObject j = data.job(call.pathParams.get("jobId"));
        if (j == null) {
            return CampusServer.Reply.error(CampusApi.REFUSED, "职位不存在");
        }
        JsonPrimitive me = new JsonPrimitive(str(user, "userId"));
        synchronized (data) {
            JsonArray by = j.getAsJsonArray("favoritedBy");
            if (!add) {
                by.remove(me);
            } else if (!by.contains(me)) {
                by.add(me);
            }
        }
        return true;
    }

    /** The user's favourite jobs, paged by the path's pageNum (from 1) and pageSize. */
    Object favoriteList(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return notLoggedIn();
        }
        JsonPrimitive me = new JsonPrimitive(str(user, "userId"));
        List<JsonObject> mine = new ArrayList<>();
        synchronized (data) {
            for (JsonObject j : data.jobs()) {
                if (j.getAsJsonArray("favoritedBy").contains(me)) {
                    mine.add(j);
                }
            }
        }
        return page(mine, Integer.parseInt(call.pathParams.get("pageNum")), Integer.parseInt(call.pathParams.get("pageSize")));
    }

    private static JsonArray page(List<JsonObject> jobs, int pageNum, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < jobs.size() && list.size() < pageSize; i++) {
            list.add(copy(jobs.get(i), ROW));
        }
        return list;
    }

    private static JsonObject copy(JsonObject j, String[] fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (j.has(f)) {
                o.add(f, j.get(f).deepCopy());
            }
        }
        return o;
    }
}
