/*
 * Pairs a nullable Integer id with a name; neither value can change after construction.
 */
package download.model;

public final class IdNamePair {
    private Integer id;
    private String name;

    public final String getName() {
        return this.name;
    }

    public final Integer getId() {
        return this.id;
    }

    public IdNamePair(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
}
