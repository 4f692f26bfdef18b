/*
 * Holds one news item in public fields named after its JSON keys, and builds one item or an
 * ArrayList of items from JSON text with Gson. The anonymous TypeToken subclass keeps the list's
 * element type, which erasure would otherwise drop.
 */
package com.rennetor.newsify.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class News
{
	public String _id;
	public String title;
	public String url;
	public int cat_id;
	public String cat_name;
	public String cat_name_en;
	public int global_cat_id;
	public String cat_name_global;
	public String cat_name_global_en;
	public String image;
	public String description;
	
	public News() {}
    
    public static News fromJson(String json) {
    	Gson gson = new Gson();
    	return gson.fromJson(json, News.class);
    }
    
    public static ArrayList<News> listFromJson(String json) {
    	Gson gson = new Gson();
    	return gson.fromJson(json, new TypeToken<ArrayList<News>>(){}.getType());
    }
}
