/*
 * Puts AnimatedValueBase objects under one ControllerHost and pushes the host's start event, end
 * event and duration onto them. The constructor claims each value by setting its interpolator
 * field to this controller, then adds this controller to the host's list and copies the host's
 * events and duration. A value can belong to only one controller, and claiming one that already
 * has a controller throws.
 */
package unnamed;

import java.util.ArrayList;

public final class GroupController {

    public final ControllerHost host;
    public final ArrayList values = new ArrayList();
    public int duration;

    public boolean active;

    public Event startEvent;
    /**
     * The chained assignment starts both events as Event.EMPTY.
     */
    public Event endEvent = this.startEvent = Event.EMPTY;

    public GroupController(ControllerHost controller, ArrayList<AnimatedValueBase> list) {
        // The pass with attach false only runs the getClass null check on every entry, so a null
        // entry throws before any value is claimed.
        addValues(list, false);
        addValues(list, true);
        ArrayList arrayList = controller.controllers;
        if (!arrayList.contains(this)) {
            arrayList.add(this);
            this.startEvent = controller.startEvent;
            this.endEvent = controller.endEvent;
            applyEvents();
            setDuration(controller.duration);
        }
        // host is assigned last, and the calls above do not read it.
        this.host = controller;
    }

    public final void addValues(ArrayList arrayList, boolean attach) {
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            AnimatedValueBase animatedValue = (AnimatedValueBase) arrayList.get(i);
            animatedValue.getClass();
            if (true == attach) {
                GroupController interpolator = animatedValue.interpolator;
                if (interpolator != null) {
                    // The message gives a 1-based position: index 1 of five values reads "(2/5)".
                    throw new IllegalStateException(animatedValue + " (" + (i + 1) + "/" + size + ") is already controlled by " + interpolator + " but is still added to " + this);
                }
                animatedValue.interpolator = this;
                this.values.add(animatedValue);
            }
        }
    }

    /**
     * Only the last value gets the start and end events, and an empty list is left unchanged.
     */
    public final void applyEvents() {
        ArrayList arrayList = this.values;
        int last = arrayList.size() - 1;
        if (last < 0) {
            return;
        }
        AnimatedValueBase animatedValue = (AnimatedValueBase) arrayList.get(last);
        animatedValue.startValue = this.startEvent;
        animatedValue.endValue = this.endEvent;
    }

    /**
     * Running values keep their duration and every other value takes the new one, so the order of
     * the loop does not affect the result.
     */
    public final void setDuration(int duration) {
        ArrayList arrayList = this.values;
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            AnimatedValueBase value = (AnimatedValueBase) arrayList.get(index);
            if (!value.running && value.duration != duration) {
                value.duration = duration;
            }
        }
    }
}
