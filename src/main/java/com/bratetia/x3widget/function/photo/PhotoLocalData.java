/*
 * Saved settings for one photo widget: either a single photo path and hash or a list of photo
 * entries, plus display options.
 */
package com.bratetia.x3widget.function.photo;

import com.bratetia.x3widget.function.base.WidgetLocalData;

public class PhotoLocalData extends WidgetLocalData {
    public int photoType;//PhotoType
    public String photoHash;
    public String photoPath;
    public boolean showTime;
    public String photoBgColor;
    /**
     * Holds Medium's value, 2, unless something else is assigned.
     */
    public int flipRateType = PhotoFlipRateType.Medium.getValue();
    public PhotoItemData[] photoDataList;
}
