/*
 * Settings filled by BrainInfoLoader; offence starts at 5, level and distance at 0, and boxer is
 * null.
 */
package boxing;

public class BrainInfo {
    int offence = 5;
    int level;
    int distance;
    Boxer boxer;
}
