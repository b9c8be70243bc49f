package app.di;

import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2;
import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7229u98b1_2;
import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u9f15u8c9cu77e1u7c3e;
import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9b1au8836u77e1u7cf4_2;
import u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9f15u8836u9c45u7229u9b1au8836u9b1a.u8836u9c45u9f15;
import app.di.module.feature.repository.Repository;
import app.di.module.feature.repository.source.DataSource;

public final class ReceiverInvoker extends u7229u98b1_2<Repository> implements u8836u7229u7ac8u7cf4u9b1au7c72u9b1a_2<u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9f15u7229u7c3e.u8836u9c45u9f15, u8836u9c45u9f15, Repository> {
   /**
    * This class holds no fields, so one shared instance can serve every call.
    */
   public static final ReceiverInvoker INSTANCE = new ReceiverInvoker();

   // Resolves the data source from the scope and wraps it in a repository.
   @Override
   public final Repository invoke(u7675u7c72u7c3eu9f98u9f98u9f47u9f47u9c45.u9b1au9b1au9dd9u8c9cu7c72.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u9f15u7229u7c3e.u8836u9c45u9f15 scope, u8836u9c45u9f15 params) {
      // Both arguments are passed with a label before any lookup, so the checks run before the
      // scope is queried.
      u9b1au8836u77e1u7cf4_2.籲蠶鱅矡(scope, "$receiver");
      u9b1au8836u77e1u7cf4_2.籲蠶鱅矡(params, "it");
      // Each call builds a new Repository around whatever the scope returns for the DataSource
      // class, with both trailing arguments left null. The cast throws ClassCastException if that
      // object is not a DataSource.
      return new Repository((DataSource) scope.籲蠶鱅矡(u7cf4u9f15u8c9cu77e1u7c3e.鬚鬚鷙貜籲(DataSource.class), null, null));
   }

   public ReceiverInvoker() {
      super(2);
   }
}
