package com.dq.riji.bean;

/**
 * Shape of the user JSON that BaseApplication.saveUserInfo stores and getUser_2 parses back with
 * GsonUtil; data holds id, nickname, phone, school, sex and head image.
 */
public class UserInfoB {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String id;
        private String nickname;
        private String phone;
        private String school_name;
        private String sex;
        private String headimg;

        public String getId() { return id; }
        public String getNickname() { return nickname; }
        public String getPhone() { return phone; }
        public String getSchool_name() { return school_name; }
        public String getSex() { return sex; }
        public String getHeadimg() { return headimg; }
    }
}
