// Part of the stand-in for the app's REST server (see CampusServer): a school's older task centre
// (the app's AmpApi at the tenant's taskUrl, here /task/{tenant}/ on this server): the user's tasks
// to do, tasks done, the flows they started (process track) and a flow's comments. It shows the
// same tasks as the AMP3 stand-in (CampusAmpApi), in the task centre's row shapes; replies use the
// AMP envelope.
package com.belnevia.solrifen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.belnevia.solrifen.server.CampusData.str;

final class CampusTaskApi {

    private final CampusApi api;
    private final CampusAmpApi amp;

    CampusTaskApi(CampusApi api, CampusAmpApi amp) {
        this.api = api;
        this.amp = amp;
    }

    /** {key: {pageNumber, pageSize, totalSize, rows}} from the query's pageNumber and pageSize. */
    private static CampusServer.Reply page(String key, JsonArray all, CampusServer.Call call) {
        int pageNumber = call.param("pageNumber") == null ? 1 : Integer.parseInt(call.param("pageNumber"));
        int pageSize = call.param("pageSize") == null ? 20 : Integer.parseInt(call.param("pageSize"));
        List<JsonObject> list = new java.util.ArrayList<>();
        all.forEach(e -> list.add(e.getAsJsonObject()));
        JsonObject rows = new JsonObject();
        rows.addProperty("pageNumber", pageNumber);
        rows.addProperty("pageSize", pageSize);
        rows.addProperty("totalSize", list.size());
        rows.add("rows", CampusAmpApi.page(list, pageNumber, pageSize));
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return CampusAmpApi.amp(o);
    }

    Object todoTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusAmpApi.ampError(401, "login_state_unauthorized");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : amp.tasksOf(str(user, "userId"), "ACTIVE", null)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "taskId"));
            o.addProperty("task_id", str(t, "taskId"));
            o.addProperty("subject", str(t, "taskName"));
            o.addProperty("process_name", str(t, "serviceName"));
            o.addProperty("process_instance_id", str(t, "flowInstanceId"));
            o.addProperty("app_id", str(t, "serviceId"));
            o.addProperty("node_name", str(t, "nodeName"));
            o.addProperty("assign_name", str(t, "applierName"));
            o.addProperty("distribute", str(t, "distribute"));
            o.addProperty("status", "2".equals(str(t, "distribute")) ? "待办" : "待阅");
            o.addProperty("created_on", str(t, "receiveTime"));
            o.addProperty("receive_on", str(t, "receiveTime"));
            o.addProperty("form_mobile_url", CampusApi.absolute(str(t, "formUrl"), call));
            rows.add(o);
        }
        return page("queryTodoTask", rows, call);
    }

    Object doneTasks(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusAmpApi.ampError(401, "login_state_unauthorized");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : amp.tasksOf(str(user, "userId"), "COMPLETE", null)) {
            JsonObject o = new JsonObject();
            o.addProperty("ID", str(t, "taskId"));
            o.addProperty("TASK_ID", str(t, "taskId"));
            o.addProperty("SUBJECT", str(t, "taskName"));
            o.addProperty("PROCESS_NAME", str(t, "serviceName"));
            o.addProperty("PROCESS_INSTANCE_ID", str(t, "flowInstanceId"));
            o.addProperty("APP_ID", str(t, "serviceId"));
            o.addProperty("NODE_NAME", str(t, "nodeName"));
            o.addProperty("PROCESS_INSTANCE_INITIATOR", str(t, "applierName"));
            o.addProperty("DISTRIBUTE", str(t, "distribute"));
            o.addProperty("PROCESS_INSTANCE_STATUS", "ACTIVE".equals(amp.flowState(str(t, "flowInstanceId"))) ? "进行中" : "已完成");
            o.addProperty("TASK_COMMENT", str(t, "opinion"));
            o.addProperty("CREATED_ON", str(t, "receiveTime"));
            o.addProperty("RECEIVE_ON", str(t, "receiveTime"));
            o.addProperty("END_ON", str(t, "dealTime"));
            o.addProperty("FORM_MOBILE_URL", CampusApi.absolute(str(t, "formUrl"), call));
            rows.add(o);
        }
        return page("queryDoneTask", rows, call);
    }

    /** The flows the user started, with their state. */
    Object processTrack(CampusServer.Call call) {
        JsonObject user = api.sessionUser(call);
        if (user == null) {
            return CampusAmpApi.ampError(401, "login_state_unauthorized");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject t : amp.myFlows(str(user, "userId"), null)) {
            JsonObject o = new JsonObject();
            o.addProperty("PROCESS_NAME", str(t, "taskName"));
            boolean active = "ACTIVE".equals(str(t, "flowState"));
            o.addProperty("STATUS", active ? "进行中" : "已办结");
            o.addProperty("PROCESS_INSTANCE_START_DATE", str(t, "receiveTime"));
            // a finished flow ends when the last of its steps was dealt
            String end = "";
            if (!active) {
                for (JsonElement r : amp.flowRecords(str(t, "flowInstanceId"))) {
                    String dealt = str(r.getAsJsonObject(), "submitTime");
                    end = dealt != null && dealt.compareTo(end) > 0 ? dealt : end;
                }
            }
            o.addProperty("PROCESS_INSTANCE_ENT_DATE", end);
            o.addProperty("APP_ID", str(t, "serviceId"));
            o.addProperty("PROCESS_INSTANCE_ID", str(t, "flowInstanceId"));
            o.addProperty("PROCESS_INSTANCE_INITIATOR", str(user, "name"));
            rows.add(o);
        }
        return page("queryProcessTrack", rows, call);
    }

    /** Query APP_ID, PROCESS_INSTANCE_ID: who dealt with the flow's tasks and what they said. */
    Object comments(CampusServer.Call call) {
        if (api.sessionUser(call) == null) {
            return CampusAmpApi.ampError(401, "login_state_unauthorized");
        }
        JsonArray rows = new JsonArray();
        for (com.google.gson.JsonElement e : amp.flowRecords(call.param("PROCESS_INSTANCE_ID"))) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("BIZ_TASK_STATUS", str(r, "status"));
            o.addProperty("TASK_COMMENT", str(r, "opinion"));
            o.addProperty("ACTUAL_OWNER_NAME", str(r.getAsJsonArray("dealPerson").get(0).getAsJsonObject(), "userName"));
            o.addProperty("ACTUAL_OWNER_DEPT", str(r, "flowTitle"));
            o.addProperty("END_ON", str(r, "submitTime"));
            rows.add(o);
        }
        return page("showComments", rows, call);
    }
}
