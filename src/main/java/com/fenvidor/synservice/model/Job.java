package com.fenvidor.synservice.model;

/**
 * One completed call of the engineer's job list: the same keys as a pending Work.
 */
public class Job extends Work {
}
