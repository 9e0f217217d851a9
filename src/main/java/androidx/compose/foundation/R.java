package androidx.compose.foundation;

public final class R {
    public static final class ComposeIds {
        private ComposeIds() {
        }

        public static int compose_prefetch_scheduler = 2131362115;
    }

    public static final class string {
        private string() {
        }

        public static int androidx_compose_foundation_autofill = 2131951658;
        public static int tooltip_description = 2131952290;
        public static int tooltip_label = 2131952291;
    }

    private R() {
    }
}
