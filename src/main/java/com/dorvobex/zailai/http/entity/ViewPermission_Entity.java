/*
 * Wraps a list of SharePermission_Entity. The list starts as an empty ArrayList, so
 * getSharePermissions returns a list rather than null until setSharePermissions replaces the
 * reference.
 */
package com.dorvobex.zailai.http.entity;

import java.util.ArrayList;
import java.util.List;

public class ViewPermission_Entity {

	private List<SharePermission_Entity> sharePermissions = new ArrayList<SharePermission_Entity>();

	public List<SharePermission_Entity> getSharePermissions() {
		return sharePermissions;
	}

	public void setSharePermissions(List<SharePermission_Entity> sharePermissions) {
		this.sharePermissions = sharePermissions;
	}

	@Override
	public String toString() {
		return "ViewPermission_Entity [sharePermissions=" + sharePermissions
				+ "]";
	}

}
