/*
 * Reads the device's ANDROID_ID and, over Volley, fetches the more-apps entries the backend keeps
 * for an id into the shared static moreappList. getMoreApp returns at once; the list and the label
 * change later, on the main thread where Volley delivers.
 */
package com.daldezo;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.daldezo.activity.Home1Activity;
import com.daldezo.model.RecycleModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The device's id, and the more-apps list the backend keeps for an id.
 */
public class UniqueDeviceID {
    public static ArrayList<RecycleModel> moreappList = new ArrayList<>();

    public String getUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Loads the more-apps list for the id into moreappList and shows the label over the home
     * screen's promo list once the list has items.
     */
    public void getMoreApp(Context context, String id) {
        StringRequest request = new StringRequest(Request.Method.GET, "http://apps.example/api/moreapp?id=" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be an object whose "data" array holds objects with
                            // name, url and description; a missing key throws, and the catch below
                            // swallows it.
                            JSONArray aray = new JSONObject(response).getJSONArray("data");
                            // This runs only after the array has parsed, so a malformed body keeps
                            // the previous list; a failure partway through leaves the entries read
                            // so far.
                            moreappList.clear();
                            for (int j = 0; j < aray.length(); j++) {
                                JSONObject catObj = aray.getJSONObject(j);
                                moreappList.add(new RecycleModel(catObj.getString("name"), catObj.getString("url"), catObj.getString("description")));
                            }
                            // The label is only ever made visible here, so an empty result leaves
                            // it as it was.
                            if (!moreappList.isEmpty()) {
                                Home1Activity.txtmoreapp.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the list is untouched and only an "error"-tagged line is logged.
                Log.e("error", "" + error);
            }
        });
        // Each call builds a new request queue.
        Volley.newRequestQueue(context).add(request);
    }
}
