/*
 * Wraps one nullable Integer itemId that is set only at construction.
 */
package download.model;

public final class ItemId {
    private Integer itemId;

    public final Integer getItemId() {
        return this.itemId;
    }

    public ItemId(Integer itemId) {
        this.itemId = itemId;
    }
}
