package unnamed;

/**
 * Placeholder for a platform whose keys are configured but whose SDK module is absent; its
 * positions get EmptyPlatformLoader.
 */
public class MissingAdSource extends StubAdSource {

    public MissingAdSource(String sourceType) {
        super(sourceType);
    }
}
