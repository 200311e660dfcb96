/*
 * Holds a reply with a JsonHead and a flat Body of restaurant details: names and ids for
 * restaurant and cuisine types, plus tel, multiples and authentication. Every field of Body is a
 * String, the ids included, so callers compare ids as text and parse them when they need numbers.
 * Getters and setters store and return values unchanged.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class GetAuthInfo2 implements Serializable {

    private JsonHead head;
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class Body {

        private String restaurantName;
        private String restaurantType;
        private String cuisineType;
        /**
         * Kept as a String, unlike the int id of GetAuthInfo's AuthenticEntity, so a text id such
         * as "12" has to go through Integer.parseInt before it can be compared with an int.
         */
        private String restaurantTypeId;
        private String cuisineTypeId;
        private String tel;
        /**
         * Stored as given with no parsing; a null or empty string comes back as it was set.
         */
        private String multiples;
        /**
         * A String rather than a boolean, so any test on it is a text comparison made by the
         * caller.
         */
        private String authentication;

        public String getCuisineTypeId() {
            return cuisineTypeId;
        }

        public void setCuisineTypeId(String cuisineTypeId) {
            this.cuisineTypeId = cuisineTypeId;
        }

        public String getRestaurantTypeId() {
            return restaurantTypeId;
        }

        public void setRestaurantTypeId(String restaurantTypeId) {
            this.restaurantTypeId = restaurantTypeId;
        }

        public String getCuisineType() {
            return cuisineType;
        }

        public void setCuisineType(String cuisineType) {
            this.cuisineType = cuisineType;
        }

        public String getRestaurantType() {
            return restaurantType;
        }

        public void setRestaurantType(String restaurantType) {
            this.restaurantType = restaurantType;
        }

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public String getRestaurantName() {
            return restaurantName;
        }

        public void setRestaurantName(String restaurantName) {
            this.restaurantName = restaurantName;
        }

        public String getMultiples() {
            return multiples;
        }

        public void setMultiples(String multiples) {
            this.multiples = multiples;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}
