/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory), which no registry
 * here serves.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
