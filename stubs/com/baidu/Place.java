// Not part of the Baidu SDK: the places that the map stand-ins (LocationClient, GeoCoder, MapView)
// and the place-suggestion stand-in (PlaceSuggestionServer) answer from, read from places.txt next
// to this class on the class path.
package com.baidu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Place {
    private static List<Place> places;

    public final double latitude;
    public final double longitude;
    public final String city;
    public final String district;
    public final String name;
    public final String address;

    private Place(String[] fields) {
        latitude = Double.parseDouble(fields[0]);
        longitude = Double.parseDouble(fields[1]);
        city = fields[2];
        district = fields[3];
        name = fields[4];
        address = fields[5];
    }

    /**
     * Loads places.txt on the first call and keeps the list for later calls; each line is
     * latitude|longitude|city|district|name|address, and blank lines or lines starting with # are
     * skipped.
     */
    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = Place.class.getResourceAsStream("places.txt");
            if (in == null) {
                throw new IllegalStateException("com/baidu/places.txt is not on the class path");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        list.add(new Place(line.split("\\|")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }

    /**
     * Distance in metres between two points (great circle).
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine formula on a sphere of radius 6371000 metres.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Up to max places within radius metres of the point, nearest first.
     */
    public static List<Place> nearest(double latitude, double longitude, double radius, int max) {
        List<Place> found = new ArrayList<>();
        for (Place place : all()) {
            if (place.distanceTo(latitude, longitude) <= radius) {
                found.add(place);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(a.distanceTo(latitude, longitude), b.distanceTo(latitude, longitude)));
        // A max above the number of matches returns every match.
        return found.subList(0, Math.min(max, found.size()));
    }

    private double distanceTo(double lat, double lon) {
        return distance(latitude, longitude, lat, lon);
    }

    public String fullAddress() {
        return city + district + address;
    }
}
