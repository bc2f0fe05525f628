/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.route.DrivingRoutePlanOption), which
 * no registry here serves: the start and end of a driving route to plan.
 */
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
