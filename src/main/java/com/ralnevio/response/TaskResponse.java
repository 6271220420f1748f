package com.ralnevio.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The task list answer: {"result":true,"datas":[{"coins":n,...}]}. */
public class TaskResponse {
    private boolean success = false;
    private TaskInfo[] taskInfos = null;

    public void parse(String text) {
        try {
            JSONObject jo = new JSONObject(text);
            success = jo.optBoolean("result", false);
            JSONArray datas = jo.optJSONArray("datas");
            if (datas != null) {
                taskInfos = new TaskInfo[datas.length()];
                for (int i = 0; i < datas.length(); i++) {
                    taskInfos[i] = new TaskInfo(datas.getJSONObject(i).optDouble("coins", 0));
                }
            }
        } catch (JSONException e) {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }

    public TaskInfo[] getTaskInfos() {
        return taskInfos;
    }
}
