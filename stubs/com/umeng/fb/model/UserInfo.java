// Stand-in for Umeng feedback's com.umeng.fb.model.UserInfo: the user's contact and gender.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {

    private Map<String, String> contact;
    private String gender;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
