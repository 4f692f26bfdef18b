/*
 * Public-field record for one navigation-drawer row, filled by Gson from newspaper-list JSON.
 */
package com.rennetor.newsify.model;

public class Drawer
{
	public int id;
	public String name;
	public String name_en;
	public String description;
	public String name_canonical;
	public String icon;
	public String type;
}
