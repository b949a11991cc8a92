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
    /** The list sections of a resume, by sectionId 2 to 10. */
    private static final String[] SECTIONS = {"eduExps", "interns", "langs", "projects", "campusDuties", "campusRewards", "campusEvents", "skills", "certs"};
    /** The names of the degree ids (JyjlFragment's picker) and of an award's rank and grade ids (XnjlFragment's). */
    private static final String[] DEGREES = {"其他", "专科", "本科", "硕士研究生", "博士研究生"};
    private static final String[] RANKS = {"未知", "院系级", "学校级", "省市级", "国家级", "国际级"};
    private static final String[] GRADES = {"未知", "特等奖", "一等奖", "二等奖", "三等奖"};
    /** userId -> the user's job intent as saved (cityId, jobCategory, internDays, internPay, fulltimePay). */
    private final Map<String, JsonObject> intents = new HashMap<>();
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
        return page(found, pageNum, pageSize, call);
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
        JsonObject d = copy(j, DETAIL, call);
        synchronized (data) {
            d.addProperty("favoriteState", user != null && j.getAsJsonArray("favoritedBy").contains(new JsonPrimitive(str(user, "userId"))));
        }
        d.addProperty("deliverState", user != null && deliveredJobs(user).contains(str(j, "id")));
        d.addProperty("jobNumber", companyJobs(str(j, "companyId")).size()); // the company's jobs, as its page counts them
        return d;
    }

    /** May the user deliver the resume to the job: errors 3006 no such job, 3001 no resume, 3002 basic info missing, 3003 no education, 3004 delivered already. */
    Object checkDeliver(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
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
            return CampusServer.Reply.notLoggedIn();
        }
        List<JsonObject> jobs = new ArrayList<>();
        synchronized (resumes) {
            for (String id : deliveredJobs(user)) {
                jobs.add(data.job(id));
            }
        }
        return page(jobs, Integer.parseInt(call.pathParams.get("pageNum")), Integer.parseInt(call.pathParams.get("pageSize")), call);
    }

    private List<String> deliveredJobs(JsonObject user) {
        synchronized (resumes) {
            return delivered.computeIfAbsent(str(user, "userId"), k -> new ArrayList<>());
        }
    }

    /** The user's resume (ResumeAll) with its completeness point; sectionId 0 is all of it, and the app reads every section from the whole. */
    Object resume(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (resumes) {
            JsonObject r = resumes.computeIfAbsent(str(user, "userId"), k -> new JsonObject()).deepCopy();
            r.remove("userId");
            if (r.has("basic")) {
                r.getAsJsonObject("basic").addProperty("fillAllData", basicComplete(r.getAsJsonObject("basic")));
            }
            r.addProperty("point", point(r));
            return r;
        }
    }

    /**
     * Writes one section: sectionId 1 the basic info, 11 the portrait, else one entry of a list (a new one, or the one
     * of its seqNum); an education gets its degree's name, an award its rank's and grade's and the line the resume shows.
     */
    Object updateResume(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        JsonObject body = call.json();
        String sectionId = call.required("sectionId");
        synchronized (resumes) {
            JsonObject r = resumes.computeIfAbsent(str(user, "userId"), k -> new JsonObject());
            if ("1".equals(sectionId)) {
                JsonObject basic = body.getAsJsonObject("basic");
                basic.addProperty("residePlace", regionName(str(basic, "resideCode")));
                basic.addProperty("householdRegister", regionName(str(basic, "householdCode")));
                r.add("basic", basic);
            } else if ("11".equals(sectionId)) {
                r.addProperty("portrait", CampusApi.absolute(call.required("portrait"), call));
            } else {
                JsonArray list = section(r, sectionId);
                JsonObject item = null;
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (e.getValue().isJsonObject()) {
                        item = e.getValue().getAsJsonObject();
                    }
                }
                if (item == null) {
                    throw new IllegalArgumentException("no entry for section " + sectionId);
                }
                if ("2".equals(sectionId)) {
                    item.addProperty("degreeStr", DEGREES[Integer.parseInt(str(item, "degree"))]);
                } else if ("7".equals(sectionId)) {
                    item.addProperty("rankStr", RANKS[Integer.parseInt(str(item, "rank"))]);
                    item.addProperty("gradeStr", GRADES[Integer.parseInt(str(item, "grade"))]);
                    item.addProperty("detailInfo", str(item, "name") + " | " + str(item, "rankStr") + str(item, "gradeStr"));
                }
                int index = indexOf(list, str(item, "seqNum"));
                if (index >= 0) {
                    list.set(index, item);
                } else {
                    int next = 1;
                    for (JsonElement e : list) {
                        next = Math.max(next, Integer.parseInt(str(e.getAsJsonObject(), "seqNum")) + 1);
                    }
                    item.addProperty("seqNum", String.valueOf(next));
                    list.add(item);
                }
            }
        }
        return true;
    }

    Object deleteResume(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (resumes) {
            JsonObject r = resumes.get(str(user, "userId"));
            JsonArray list = r == null ? null : section(r, call.pathParams.get("sectionId"));
            int index = list == null ? -1 : indexOf(list, call.pathParams.get("seqNum"));
            if (index < 0) {
                return CampusServer.Reply.error(CampusApi.REFUSED, "not_exist");
            }
            list.remove(index);
        }
        return true;
    }

    /** The user's job intent (JobIntent); editState false until one is saved. */
    Object intent(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (resumes) {
            JsonObject saved = intents.get(str(user, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("editState", saved != null);
            if (saved != null) {
                o.addProperty("workCityId", str(saved, "cityId"));
                o.addProperty("workCity", regionName(str(saved, "cityId")));
                o.addProperty("workCategoryId", str(saved, "jobCategory"));
                o.addProperty("internDays", str(saved, "internDays"));
                o.addProperty("internPay", str(saved, "internPay"));
                o.addProperty("fulltimePay", str(saved, "fulltimePay"));
            }
            return o;
        }
    }

    Object updateIntent(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusServer.Reply.notLoggedIn();
        }
        synchronized (resumes) {
            intents.put(str(user, "userId"), call.json().deepCopy());
        }
        return true;
    }

    /** The resume's completeness point (CheckJobIntent). */
    Object checkIntent(CampusServer.Call call) {
        Object resume = resume(call);
        if (resume instanceof CampusServer.Reply) {
            return resume;
        }
        JsonObject o = new JsonObject();
        o.addProperty("resumePoint", ((JsonObject) resume).get("point").getAsInt());
        return o;
    }

    /** 40 for complete basic info, 30 for an education, 5 for each other filled section (at most 100). */
    private static int point(JsonObject r) {
        int point = r.has("basic") && basicComplete(r.getAsJsonObject("basic")) ? 40 : 0;
        for (int i = 0; i < SECTIONS.length; i++) {
            if (r.has(SECTIONS[i]) && r.getAsJsonArray(SECTIONS[i]).size() > 0) {
                point += i == 0 ? 30 : 5;
            }
        }
        return Math.min(100, point);
    }

    /** The list of a section (2 to 10), created when absent. */
    private static JsonArray section(JsonObject r, String sectionId) {
        int i = Integer.parseInt(sectionId) - 2;
        if (i < 0 || i >= SECTIONS.length) {
            throw new IllegalArgumentException("unknown section " + sectionId);
        }
        if (!r.has(SECTIONS[i])) {
            r.add(SECTIONS[i], new JsonArray());
        }
        return r.getAsJsonArray(SECTIONS[i]);
    }

    private static int indexOf(JsonArray list, String seqNum) {
        for (int i = 0; i < list.size(); i++) {
            if (seqNum != null && seqNum.equals(str(list.get(i).getAsJsonObject(), "seqNum"))) {
                return i;
            }
        }
        return -1;
    }

    /** The name of a region code (the app's job.db regions, seeded as jobRegions); the code when unknown. */
    private static String regionName(String code) {
        for (JsonElement e : CampusData.seedArray("jobRegions")) {
            if (e.getAsJsonArray().get(0).getAsString().equals(code)) {
                return e.getAsJsonArray().get(2).getAsString();
            }
        }
        return code;
    }

    /** A company's page (CompanyDetail), seeded from seed.json's jobCompanies; jobNumber counts its valid jobs. */
    Object company(CampusServer.Call call) {
        String id = call.pathParams.get("id");
        for (JsonElement e : CampusData.seedArray("jobCompanies")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "id").equals(id)) {
                c.addProperty("logo", CampusApi.absolute(str(c, "logo"), call));
                c.addProperty("jobNumber", companyJobs(id).size());
                return c;
            }
        }
        return CampusServer.Reply.error(CampusApi.REFUSED, "公司不存在");
    }

    /** The valid jobs a company publishes, paged by pageNum (from 1) and pageSize. */
    Object companyJobs(CampusServer.Call call) {
        return page(companyJobs(call.required("id")), Integer.parseInt(call.required("pageNum")), Integer.parseInt(call.required("pageSize")), call);
    }

    private List<JsonObject> companyJobs(String companyId) {
        List<JsonObject> jobs = new ArrayList<>();
        for (JsonObject j : data.jobs()) {
            if (companyId.equals(str(j, "companyId")) && j.get("validState").getAsBoolean()) {
                jobs.add(j);
            }
        }
        return jobs;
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
            return CampusServer.Reply.notLoggedIn();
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
            return CampusServer.Reply.notLoggedIn();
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
        return page(mine, Integer.parseInt(call.pathParams.get("pageNum")), Integer.parseInt(call.pathParams.get("pageSize")), call);
    }

    private static JsonArray page(List<JsonObject> jobs, int pageNum, int pageSize, CampusServer.Call call) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (pageNum - 1) * pageSize); i < jobs.size() && list.size() < pageSize; i++) {
            list.add(copy(jobs.get(i), ROW, call));
        }
        return list;
    }

    /** The fields of a job, its company's logo as this server's full URL. */
    private static JsonObject copy(JsonObject j, String[] fields, CampusServer.Call call) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (j.has(f)) {
                o.add(f, j.get(f).deepCopy());
            }
        }
        o.addProperty("companyLogo", CampusApi.absolute(str(j, "companyLogo"), call));
        return o;
    }
}
