/*
 * User record with separate first and last name plus institution fields, mapped to Firebase the
 * same way as User.
 */
package org.elmevik.palm.models;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class User_m {
    public String fnam,lnam, email;
    public String password,Institutiontype,Institution;
    public String mobile;
    public String uid;
    public Boolean isadmin;

    public User_m() {

    }


    /**
     * The last three parameters, lnam, Institutiontype and Institution, come after isadmin rather
     * than in field order.
     */
    public User_m(String fnam, String email, String password, String mobile, String uid, Boolean isadmin
    ,String lnam, String Institutiontype,String Institution) {
        this.fnam = fnam;
        this.email = email;
        this.password = password;
        this.mobile = mobile;
        this.uid = uid;
        this.isadmin = isadmin;
        this.lnam = lnam;
        this .Institutiontype= Institutiontype;
        this .Institution= Institution;

    }
}
