/*
 * Plain user record for Firebase; @IgnoreExtraProperties lets a node carry keys with no matching
 * field, and the empty constructor serves reads.
 */
package org.elmevik.palm.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User {
    public String fullnam, email;
    public String password;
    public String mobile;
    public String uid;
    public Boolean isadmin;

    public User() {

    }


    public User(String fullnam, String email, String password, String mobile, String uid, Boolean isadmin) {
        this.fullnam = fullnam;
        this.email = email;
        this.password = password;
        this.mobile = mobile;
        this.uid = uid;
        this.isadmin = isadmin;
    }
}
