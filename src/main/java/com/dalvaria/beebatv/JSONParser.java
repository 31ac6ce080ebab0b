package com.dalvaria.beebatv;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Fetches a URL and parses the body as one JSON object. It never returns null; on any failure it
 * returns an empty object.
 */
public class JSONParser {

	/**
	 * These fields are static, so every instance and call shares and overwrites them.
	 */
	static InputStream is = null;
	static JSONObject jObj = null;
	static String json = "";

	// constructor
	public JSONParser() {

	}

	// function get json from url
	// by making HTTP POST or GET method
	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) {

		// Making HTTP request
		try {

			// check for request method
			if(method == "POST"){   
				// request method is POST
				// defaultHttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				// POST sends the params as a form-encoded body.
				httpPost.setEntity(new UrlEncodedFormEntity(params));

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();

			}else if(method == "GET"){
				// request method is GET
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// GET sends the params in the query string instead.
				String paramString = URLEncodedUtils.format(params, "utf-8");
				if(!paramString.isEmpty())
					url +=  "?" + paramString;
				HttpGet httpGet = new HttpGet(url);

				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				is = httpEntity.getContent();
			}           

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" re-appended. JSON parsing ignores this whitespace.
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();

			// try parse the string to a JSON object
			jObj = new JSONObject(json);
		} catch (Exception e) {
			// any failure yields an empty JSON object
			jObj = new JSONObject();
		}

		// return JSON String
		return jObj;

	}
}
