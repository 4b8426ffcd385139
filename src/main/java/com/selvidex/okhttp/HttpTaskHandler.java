/*
 * Keeps pending OkHttp calls grouped by task key so that a whole group can be cancelled at once.
 * HttpRequest adds a call when it starts and removes it after delivery, while removeTask cancels
 * and forgets the whole group. Every method is synchronized so the map stays consistent whichever
 * thread calls it.
 */
package com.selvidex.okhttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 类描述：按 HttpCycleContext 的 key 登记进行中的请求。removeTask(key) 取消该 key 下的全部请求，
 * 取消的请求不再回调。
 */
public class HttpTaskHandler {
    private static HttpTaskHandler instance;

    /**
     * A key's list is removed as soon as it is empty, so any key present here holds at least one
     * call. removeTask on an unknown key does nothing.
     */
    private final Map<String, List<Call>> tasks = new HashMap<>();

    private HttpTaskHandler() {
    }

    public static synchronized HttpTaskHandler getInstance() {
        if (instance == null) {
            instance = new HttpTaskHandler();
        }
        return instance;
    }

    synchronized void addTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new ArrayList<>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    /**
     * Forgets a call that has delivered its result.
     */
    synchronized void finishTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls != null) {
            calls.remove(call);
            if (calls.isEmpty()) {
                tasks.remove(key);
            }
        }
    }

    public synchronized void removeTask(String key) {
        List<Call> calls = tasks.remove(key);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
