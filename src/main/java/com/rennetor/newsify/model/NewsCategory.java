/*
 * Holds one news category in public fields named after its JSON keys, with both local and global
 * IDs and names. Gson builds one category or an ArrayList of them from JSON text, and the
 * TypeToken carries the list's element type.
 */
package com.rennetor.newsify.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class NewsCategory
{
	public int cat_id;
	public String name;
	public String name_en;
	public int global_cat_id;
	public String name_global;
	public String name_global_en;
	
	public NewsCategory() {}
    
    public static NewsCategory fromJson(String json) {
    	Gson gson = new Gson();
    	return gson.fromJson(json, NewsCategory.class);
    }
    
    public static ArrayList<NewsCategory> listFromJson(String json) {
    	Gson gson = new Gson();
    	return gson.fromJson(json, new TypeToken<ArrayList<NewsCategory>>(){}.getType());
    }
}
