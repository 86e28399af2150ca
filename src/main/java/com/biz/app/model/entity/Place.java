/*
 * Response shape for a place lookup: a status, a message and a list of results, each with name,
 * coordinates, uid, city and district.
 */
package com.biz.app.model.entity;

import java.util.List;

public class Place {

    public int status;
    public String message;
    public List<ResultEntity> result;

    public static class ResultEntity
    {
        public String name;
        public LocationEntity location;
        public String uid;
        public String city;
        public String district;


        public static class LocationEntity {
            public double lat;
            public double lng;
        }

    }

}
