package campusmap;

/** Says which point of interest a PoiPage shows. */
public class PoiRequestBuilder {

    /**
     * 0 until withPoiId is called.
     */
    long poiId;

    public PoiRequestBuilder withPoiId(long poiId) {
        this.poiId = poiId;
        return this;
    }
}
