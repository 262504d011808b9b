package com.star.app.bean;

public class StarLastTripInfo {

}
