// Stand-in for Forge's ForgeConfigSpec: values by path with defaults, checks and comments. correct()
// puts the default where a config lacks a value or holds one that fails its check, and makes the
// values readable; get() before that fails, as in Forge.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** True when a value was missing or wrong and so replaced by its default. */
    public boolean correct(CommentedConfig config) {
        // Forge's correct returns the number of corrected values as an int, while this gives only
        // whether any changed.
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            if (!value.validator.test(config.get(value.path))) {
                config.set(value.path, value.defaultValue);
                changed = true;
            }
            if (value.comment != null) config.setComment(value.path, value.comment);
            value.accept(config.get(value.path));
        }
        return changed;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // Popping with an empty path throws IndexOutOfBoundsException here, while Forge checks
            // the count and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        /** Applies to the next define only. */
        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, o -> o instanceof Boolean);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(), name, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T defaultValue, Predicate<Object> validator) {
            value.path = new ArrayList<>(path);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.validator = validator;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        List<String> path;
        T defaultValue;
        Predicate<Object> validator;
        String comment;
        private T value;

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }

        @SuppressWarnings("unchecked")
        void accept(Object raw) { value = (T) raw; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override
        void accept(Object raw) { super.accept(((Number) raw).doubleValue()); }
    }
}
