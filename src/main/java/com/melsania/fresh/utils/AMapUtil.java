/*
 * Point-in-polygon test for map coordinates, with longitude as x and latitude as y, compared with
 * a small tolerance.
 */
package com.melsania.fresh.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * 地图坐标工具
 */
public class AMapUtil {

    /**
     * 浮点比较误差
     */
    private static final double PRECISION = 2e-10;

    private AMapUtil() {

    }

    /**
     * 判断点是否在多边形内（射线法：从该点向东作射线，与多边形各边的交点为奇数时在内部），
     * 点在边上也算在内部；少于3个顶点时返回false
     *
     * @param point 要判断的点
     * @param pts   多边形的顶点，按顺序排列，首尾不必重复
     */
    public static boolean IsPtInPoly(LatLng point, List<LatLng> pts) {
        if (point == null || pts == null || pts.size() < 3) {
            return false;
        }
        int n = pts.size();
        boolean inside = false;
        double x = point.longitude;
        double y = point.latitude;
        // j trails i by one vertex, so the first pass tests the closing edge from the last vertex
        // back to the first.
        for (int i = 0, j = n - 1; i < n; j = i++) {
            double x1 = pts.get(j).longitude, y1 = pts.get(j).latitude;
            double x2 = pts.get(i).longitude, y2 = pts.get(i).latitude;
            // 点在边上
            double cross = (x - x1) * (y2 - y1) - (y - y1) * (x2 - x1);
            // A near-zero cross product means the point is collinear with the edge, and the padded
            // bounding box then confirms it lies between the endpoints.
            if (Math.abs(cross) < PRECISION
                    && x >= Math.min(x1, x2) - PRECISION && x <= Math.max(x1, x2) + PRECISION
                    && y >= Math.min(y1, y2) - PRECISION && y <= Math.max(y1, y2) + PRECISION) {
                return true;
            }
            // 边跨过射线所在纬度（上端点不算，避免顶点重复计数），且交点在点的东侧
            if ((y1 > y) != (y2 > y)) {
                // Longitude where the edge meets the point's latitude; y2 - y1 is never zero here
                // because the endpoints lie on opposite sides. Example: edge (0,0)-(2,2) at y=1
                // gives (2*1)/2+0 = 1.
                double xinters = (x2 - x1) * (y - y1) / (y2 - y1) + x1;
                if (x < xinters) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }
}
