/*
 * Declares a contract that returns a list of config items given a GraphClientFactory.
 */
package app.network.api;

import model.ConfigItem;

import graph.GraphClientFactory;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ConfigRepository {
    List<ConfigItem> getConfigs(@NotNull GraphClientFactory request);
}
