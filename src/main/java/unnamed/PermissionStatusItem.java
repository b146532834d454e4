package unnamed;

/**
 * A permission as the repair flow reports it.
 */
public interface PermissionStatusItem {
    /**
     * The permission's id is all this interface exposes.
     */
    int getId();
}
