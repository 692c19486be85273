/*
 * Builds a user model from a loosely typed map by copying, through reflection, the value stored
 * under each declared field's name into that field, and creates a user object on first request.
 */
package com.dratazo.sdk.core.users;

import serialization.ImageAssetFolderDelegate;
import serialization.AutoDetect;

import app.user.AppUser;

import app.bridge.AppHelper;

import app.text.compat.TextViewHelper;

import androidx.annotation.Keep;

import com.dratazo.sdk.external.PSCUser;

import java.lang.reflect.Field;
import java.util.HashMap;

@AutoDetect(fieldVisibility = ImageAssetFolderDelegate.ANY)
public class PSCUserModel {

    @Keep private String email;
    @Keep private String id;
    @Keep private String planId;
    @Keep private Boolean isWatermark;
    @Keep private String authToken;

    @Keep
    private PSCUser user;

    public PSCUserModel(HashMap data) {
        // Every declared field except user is tried; a key missing from the map or mapped to null
        // leaves the field null, and any exception from the assignment is caught so one bad value
        // does not stop the remaining fields.
        for (Field field : this.getClass().getDeclaredFields()) {
            if (!field.getName().equals("user")) {
                Object value = AppHelper.getValueByKey(field.getName(), data);
                if (value != null) {
                    try {
                        field.set(this, value);
                    } catch (Exception ex) {
                        TextViewHelper.getArrayPool().getClass();
                    }
                }
            }
        }
    }

    public final String getId() {
        return this.id;
    }

    public final String getAuthToken() {
        return this.authToken;
    }

    public final PSCUser getUser() {
        if (this.user == null) {
            this.user = new AppUser();
        }
        return this.user;
    }

}
