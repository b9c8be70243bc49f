// Stand-in: a Koin helper under an obfuscated name; hands on to Koin's own view-model marking.
package u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u9b1au9b1au9dd9u8c9cu7c72.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e;

import org.koin.androidx.viewmodel.dsl.ModuleExtKt;
import org.koin.core.definition.BeanDefinition;

public final class u8836u9c45u9f15 {
    private u8836u9c45u9f15() {
    }

    /** Marks the definition as a view model. */
    public static void 蠶鱅鼕(BeanDefinition<?> definition) {
        ModuleExtKt.setIsViewModel(definition);
    }
}
