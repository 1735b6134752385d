/*
 * Read-only pair of an organization code and its display name for a department or
 * sub-organization.
 */
package com.garvolix.practice.network.http.base;

/**
 * 院系或下级组织
 */
public class HttpDepartmentModel {

    private String organizationCode;
    private String organizationName;

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }
}
