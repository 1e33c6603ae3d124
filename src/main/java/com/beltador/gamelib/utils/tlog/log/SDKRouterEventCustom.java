/*
 * Defines the custom SDK router event log, a CommonLog reported under NAME with event status, type
 * and value plus six fields marked ignored, three of which are filled through provider classes.
 */
package com.beltador.gamelib.utils.tlog.log;

import com.beltador.gamelib.utils.tlog.FieldOrder;
import com.beltador.gamelib.utils.tlog.FieldProvider;
import com.beltador.gamelib.utils.tlog.provider.ADSubChannelIdProvider;
import com.beltador.gamelib.utils.tlog.provider.BffAppIdProvider;
import com.beltador.gamelib.utils.tlog.provider.DoidProvider;

public class SDKRouterEventCustom extends CommonLog {
    public static final String NAME = "SDKRouterEventCustom";

    /**
     * The fractional order 44.5 places EventStatus between orders 44 and 45.
     */
    @FieldOrder(44.5f)
    public String EventStatus;
    @FieldOrder(45)
    public int EventType;
    @FieldOrder(46)
    public int EventValue;
    @FieldOrder(value = 47, ignored = true)
    public String CustomData;
    @FieldOrder(value = 48, ignored = true)
    public String eventValue6;
    @FieldOrder(value = 49, ignored = true)
    public String eventValue7;
    @FieldOrder(value = 50, ignored = true)
    @FieldProvider(ADSubChannelIdProvider.class)
    public String eventValue8;
    @FieldOrder(value = 51, ignored = true)
    @FieldProvider(DoidProvider.class)
    public String eventValue9;
    @FieldOrder(value = 52, ignored = true)
    @FieldProvider(BffAppIdProvider.class)
    public String eventValue10;

    private static final float Index = 44.5f;

    /**
     * Returns the same 44.5 as EventStatus, the lowest order among this class's fields.
     */
    @Override
    public float getLastLocalIndex() {
        return Index;
    }

    public SDKRouterEventCustom() {
        super(NAME);
    }
}
