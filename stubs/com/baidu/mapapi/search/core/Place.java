/*
 * Part of the stand-ins for Baidu's SDKs, no class of Baidu's own: the places list that the
 * location and geocoding stand-ins share. Each line of places.txt, beside this file, is
 * province|city|cityCode|district|street|streetNumber|address|latitude|longitude.
 */
package com.baidu.mapapi.search.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Place {

    /** A fix farther than this from every listed place gets no address. */
    private static final double NEAR_KM = 100;

    private static List<Place> places;

    public final String line;
    public final String province, city, cityCode, district, street, streetNumber, address;
    public final double latitude, longitude;

    private Place(String line) {
        this.line = line;
        String[] f = line.split("\\|", -1);
        province = f[0];
        city = f[1];
        cityCode = f[2];
        district = f[3];
        street = f[4];
        streetNumber = f[5];
        address = f[6];
        latitude = Double.parseDouble(f[7]);
        longitude = Double.parseDouble(f[8]);
    }

    /** The place written as {@link #line}, or null for null. */
    public static Place parse(String line) {
        return line == null ? null : new Place(line);
    }

    public String getAddrStr() {
        return province.equals(city) ? city + district + street + streetNumber : province + city + district + street + streetNumber;
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Place.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        list.add(new Place(line));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = list;
        }
        return places;
    }

    /** The listed place nearest to the point, or null when none lies within NEAR_KM. */
    public static Place nearest(double latitude, double longitude) {
        Place nearest = null;
        double best = NEAR_KM;
        for (Place p : places()) {
            double dLat = p.latitude - latitude;
            double dLng = (p.longitude - longitude) * Math.cos(Math.toRadians(latitude));
            double km = 111.2 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (km <= best) {
                best = km;
                nearest = p;
            }
        }
        return nearest;
    }

    /** The listed place in that city ("北京" or "北京市") whose address the query names, or null. */
    public static Place find(String city, String query) {
        if (city == null || city.isEmpty() || query == null) {
            return null;
        }
        for (Place p : places()) {
            if ((p.city.startsWith(city) || city.startsWith(p.city)) && query.contains(p.address)) {
                return p;
            }
        }
        return null;
    }
}
