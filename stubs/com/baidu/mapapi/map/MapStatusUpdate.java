/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.MapStatusUpdate), which no registry here
 * serves: a change of the map's status.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
