// Data the Baidu stand-ins share (not an SDK class): the few places the search and location stand-ins know, with their addresses.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The places the search and location stand-ins know: found by name, by address, or as the one nearest a point. */
public final class Places {

    /** One known place with its address. */
    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String street;
        public final String streetNumber;
        public final LatLng point;
        public final String uid;

        Place(String name, String province, String city, String district, String street, String streetNumber,
              double latitude, double longitude, String uid) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.point = new LatLng(latitude, longitude);
            this.uid = uid;
        }

        /** The full address, province to street number. */
        public String address() {
            return province + " " + city + " " + district + " " + street + " " + streetNumber;
        }
    }

    /** How far (metres) a point may lie from a place to be given its address. */
    private static final double NEAR_METRES = 3000;

    private static final List<Place> PLACES = Arrays.asList(
            new Place("Northfield University Library", "North Province", "Northfield", "University District", "College Road", "5", 39.9920, 116.3050, "nf-library"),
            new Place("Northfield University East Gate", "North Province", "Northfield", "University District", "College Road", "1", 39.9900, 116.3100, "nf-east-gate"),
            new Place("Northfield Railway Station", "North Province", "Northfield", "Station District", "Station Road", "88", 39.9650, 116.3300, "nf-station"),
            new Place("Lakeside College Main Hall", "East Province", "Lakeside", "Harbour District", "Shore Road", "12", 31.2300, 121.4700, "lk-main-hall"),
            new Place("Lakeside Ferry Pier", "East Province", "Lakeside", "Harbour District", "Shore Road", "60", 31.2350, 121.4900, "lk-pier"));

    private Places() {
    }

    /** The places whose name holds the query (any case), in the city when one is given. */
    public static List<Place> matching(String query, String city) {
        List<Place> found = new ArrayList<>();
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        for (Place place : PLACES) {
            boolean inCity = city == null || city.trim().isEmpty() || place.city.equalsIgnoreCase(city.trim());
            if (!q.isEmpty() && inCity && place.name.toLowerCase(Locale.ROOT).contains(q)) {
                found.add(place);
            }
        }
        return found;
    }

    /** The place at the address (its street, any case, and its street number) in the city, or null when none is. */
    public static Place located(String address, String city) {
        String a = address == null ? "" : address.toLowerCase(Locale.ROOT);
        List<String> words = Arrays.asList(a.split("[^\\p{L}\\p{N}]+"));
        for (Place place : PLACES) {
            if (city != null && place.city.equalsIgnoreCase(city.trim()) && a.contains(place.street.toLowerCase(Locale.ROOT))
                    && words.contains(place.streetNumber)) {
                return place;
            }
        }
        return null;
    }

    /** The place nearest the point, or null when none is within a few kilometres. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestMetres = NEAR_METRES;
        for (Place place : PLACES) {
            double metres = metres(latitude, longitude, place.point.latitude, place.point.longitude);
            if (metres <= bestMetres) {
                best = place;
                bestMetres = metres;
            }
        }
        return best;
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
