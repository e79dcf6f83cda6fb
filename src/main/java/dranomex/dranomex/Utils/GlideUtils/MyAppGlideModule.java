package dranomex.dranomex.Utils.GlideUtils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide注解处理器据此生成GlideApp
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
