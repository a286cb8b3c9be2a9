/*
 * Holds a fixed table of devices, each keyed by the model and device strings it reports, with a
 * description and a pixel density. find scans the table for the entry matching both strings, and
 * the getters read that entry. The constructor is private, so the table holds the only instances.
 */
package devices;

/**
 * The published pixel density of a few known devices, found by the Build.MODEL and Build.DEVICE
 * that each reports.
 */
public class DeviceDimensions
{
    /**
     * Each entry is model, device, description and density. find returns the first match, so a
     * later entry with the same pair could never be reached.
     */
    private static final DeviceDimensions[] KNOWN_DEVICES = {
            new DeviceDimensions("Nexus 5", "hammerhead", "LG Nexus 5, 4.95 in, 1080 x 1920", 445),
            new DeviceDimensions("Nexus 5X", "bullhead", "LG Nexus 5X, 5.2 in, 1080 x 1920", 424),
            new DeviceDimensions("Pixel 3a", "sargo", "Google Pixel 3a, 5.6 in, 1080 x 2220", 441),
            new DeviceDimensions("Pixel 6", "oriole", "Google Pixel 6, 6.4 in, 1080 x 2400", 411),
            new DeviceDimensions("Pixel 7", "panther", "Google Pixel 7, 6.3 in, 1080 x 2400", 416),
            new DeviceDimensions("SM-G950F", "dreamlte", "Samsung Galaxy S8, 5.8 in, 1440 x 2960", 570)
    };

    private final String model;
    private final String device;
    private final String description;
    private final int density;

    private DeviceDimensions(final String model, final String device, final String description,
            final int density)
    {
        this.model = model;
        this.device = device;
        this.description = description;
        this.density = density;
    }

    /**
     * The entry whose model and device both equal the given ones, or null for an unknown device.
     */
    public static DeviceDimensions find(final String model, final String device)
    {
        for (final DeviceDimensions entry : KNOWN_DEVICES)
        {
            // Both strings must match: "Pixel 7" with any device but "panther" gives null. A null
            // argument never matches, since equals is called on the table's non-null strings.
            if (entry.model.equals(model) && entry.device.equals(device))
            {
                return entry;
            }
        }

        return null;
    }

    public String getDescription()
    {
        return this.description;
    }

    /**
     * Pixels per inch of the panel.
     */
    public int getDensity()
    {
        return this.density;
    }
}
