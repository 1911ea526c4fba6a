/*
 * Fetches place suggestions for typed text from the Places autocomplete JSON endpoint and returns
 * their description strings in reply order. It blocks while reading the whole HTTP body, so
 * Android callers must run it off the main thread. The base URL can be changed with the system
 * property "ftatravel.places". Network and parse errors are printed rather than thrown, so the
 * caller gets an empty or partial list.
 */
package com.pelteno.ftatravel.models;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceApi {

    public ArrayList<String> autoComplete(String input){
        ArrayList<String > result = new ArrayList<>();

        HttpURLConnection connection = null;
        StringBuilder jsonResult = new StringBuilder();
        try{
            // String.valueOf turns a null input into "null" before encoding. URL encoding turns
            // spaces into "+".
            String params = "input=" + URLEncoder.encode(String.valueOf(input), "UTF-8");
            // The property value must end with "/" because the path is appended directly.
            URL url = new URL(System.getProperty("ftatravel.places", "https://maps.googleapis.com/") + "maps/api/place/autocomplete/json?" + params +"&key=YOUR_API_KEY");

            connection = (HttpURLConnection) url.openConnection();
            // The stream is decoded with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(connection.getInputStream());

            int read;
            char[] buf = new char[1024];
            // Reads in 1024-char chunks until -1 marks the end, appending only the chars actually
            // read.
            while((read = inputStreamReader.read(buf)) != -1){
                jsonResult.append(buf,0,read);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // connection is still null if building the URL or opening the connection failed, so
            // the check avoids a NullPointerException.
            if(connection != null){
                connection.disconnect();
            }
        }

        try {
            // After a network failure jsonResult is empty, so this throws JSONException and an
            // empty list is returned.
            JSONObject jsonObject = new JSONObject(jsonResult.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("predictions");
            for(int i = 0; i<jsonArray.length();i++){
                // A prediction without description throws mid-loop, and the entries already added
                // are kept.
                result.add(jsonArray.getJSONObject(i).getString("description"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
