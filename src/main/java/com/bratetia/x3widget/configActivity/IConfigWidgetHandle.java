/*
 * Contract for applying a chosen data entry to the widget being configured.
 */
package com.bratetia.x3widget.configActivity;

import com.bratetia.x3widget.function.base.WidgetLocalData;

public interface IConfigWidgetHandle {
    /**
     * 配置widget时进行通用处理
     */
    void configWidget(WidgetLocalData item);
}
