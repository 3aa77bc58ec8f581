package com.jh.ordermealinterface.bean;

import java.io.Serializable;

/** Stand-in for the order-meal component interface's recommended dish (other component's interface). */
public class RecommendedDishesResponse {
    public static class DataBean implements Serializable {
        private String id;
        private String recommendPicture;
        private int viewCount;
        private int starCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecommendPicture() {
            return recommendPicture;
        }

        public void setRecommendPicture(String recommendPicture) {
            this.recommendPicture = recommendPicture;
        }

        public int getViewCount() {
            return viewCount;
        }

        public void setViewCount(int viewCount) {
            this.viewCount = viewCount;
        }

        public int getStarCount() {
            return starCount;
        }

        public void setStarCount(int starCount) {
            this.starCount = starCount;
        }
    }
}
