package io.realm;

/**
 * Accessor pairs for a keyword record with three string fields and an int Position.
 */
public interface HealthInformationKeyWordRealmProxyInterface {
    public String realmGet$KeywordId();
    public void realmSet$KeywordId(String value);
    public String realmGet$Name();
    public void realmSet$Name(String value);
    public String realmGet$Value();
    public void realmSet$Value(String value);
    public int realmGet$Position();
    public void realmSet$Position(int value);
}
