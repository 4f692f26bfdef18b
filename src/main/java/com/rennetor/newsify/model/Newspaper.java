/*
 * Public-field record for one newspaper, filled by Gson from newspaper-list JSON.
 */
package com.rennetor.newsify.model;

public class Newspaper
{
	public int id;
	public String name;
	public String name_en;
	public String name_canonical;
	public String icon;
}
