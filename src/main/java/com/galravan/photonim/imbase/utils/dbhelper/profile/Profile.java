/*
 * Room entity for the profile table, one row per userId, with text and integer columns for display
 * data. Each field has a plain getter and setter. ProfileDao_Impl builds an instance by calling
 * every setter from a cursor row. It writes one back by reading every getter in the order userId,
 * icon, name, bgColor, distanceDesc, onlineStatus, sex, age, sing.
 */
package com.galravan.photonim.imbase.utils.dbhelper.profile;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "profile")
public class Profile {
    /**
     * Key that the REPLACE inserts match on, so saving a Profile whose userId is already stored
     * overwrites that whole row.
     */
    @PrimaryKey
    @NonNull
    private String userId;
    private String icon;
    private String name;
    private String bgColor;
    private String distanceDesc;
    /**
     * Primitive, so a Profile whose setter was never called still writes 0 here rather than NULL;
     * age behaves the same.
     */
    private int onlineStatus;
    private String sex;
    private int age;
    private String sing;

    public String getUserId() {
        return userId;
    }

    /**
     * Changing the userId of a loaded Profile and saving it adds or replaces the row for the new
     * id; the row for the old id stays.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getDistanceDesc() {
        return distanceDesc;
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }


    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSing() {
        return sing;
    }

    public void setSing(String sing) {
        this.sing = sing;
    }
}
