/*
 * Holds twenty-nine public static int arrays of fixed numeric values in an abstract holder that is
 * not instantiated itself. Two arrays are built in their field initializers and the other
 * twenty-seven in one static block. All of this runs during class initialization, so every field
 * is filled before any code can read it. The fields are final, which fixes each array reference,
 * but the elements stay writable by any caller, and a write would be seen by every other reader of
 * that field.
 */
package app.res;

public abstract class AppStyleables {
   /**
    * Field initializers run in text order before the static block below, so AnimAttrs and
    * ButtonAttrs exist first; no array here refers to another, so this order has no effect on any
    * contents.
    */
   public static final int[] AnimAttrs = new int[]{16842964, 2130903129, 2130903130};
   public static final int[] ButtonAttrs = new int[]{2130903120, 2130903127, 2130903267, 2130903638, 2130904234, 2130904378};
   /**
    * The remaining fields are blank finals, and Java requires the static block to assign each
    * exactly once, so a field added here needs its assignment there or the class will not compile.
    */
   public static final int[] CardAttrs;
   public static final int[] CheckAttrs;
   public static final int[] ColorAttrs;
   public static final int[] CompoundAttrs;
   public static final int[] DialogAttrs;
   public static final int[] ExtraAttrs;
   public static final int[] FrameAttrs;
   public static final int[] GroupAttrs;
   public static final int[] ImageAttrs;
   public static final int[] LayoutAttrs;
   public static final int[] ListAttrs;
   public static final int[] MarginAttrs;
   public static final int[] MenuAttrs;
   public static final int[] PreferenceAttrs;
   public static final int[] ProgressAttrs;
   public static final int[] RadioAttrs;
   public static final int[] RatingAttrs;
   public static final int[] ScrollAttrs;
   public static final int[] SeekBarAttrs;
   public static final int[] SpinnerAttrs;
   public static final int[] StateAttrs;
   public static final int[] SwitchAttrs;
   public static final int[] TabAttrs;
   public static final int[] TextAttrs;
   public static final int[] TextViewAttrs;
   public static final int[] ToolbarAttrs;
   public static final int[] ViewAttrs;

   static {
      // One local variable is reused for every array, but each assignment creates a fresh array,
      // so no two fields share storage even where their contents overlap.
      int[] attrs = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903054, 2130903074, 2130903076, 2130903096, 2130903349, 2130903665, 2130903666, 2130904034, 2130904162, 2130904387};
      CompoundAttrs = attrs;
      // ViewAttrs repeats five values of ButtonAttrs (2130903120, 2130903127, 2130903638,
      // 2130904234, 2130904378) in its own copy, so writing an element of one array leaves the
      // other unchanged.
      attrs = new int[]{2130903120, 2130903127, 2130903128, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355, 2130903446, 2130903472, 2130903473, 2130903510, 2130903638, 2130903646, 2130903652, 2130903653, 2130903658, 2130903672, 2130903697, 2130903837, 2130904026, 2130904083, 2130904102, 2130904103, 2130904230, 2130904234, 2130904364, 2130904378};
      ViewAttrs = attrs;
      // SwitchAttrs, ToolbarAttrs and RatingAttrs hold a single value each, so index 0 is their
      // only valid position.
      attrs = new int[]{16842931};
      SwitchAttrs = attrs;
      attrs = new int[]{16843071};
      ToolbarAttrs = attrs;
      attrs = new int[]{16842994, 2130903192, 2130903195, 2130903826, 2130903827, 2130904022, 2130904173, 2130904182};
      ImageAttrs = attrs;
      attrs = new int[]{16843033, 2130904200, 2130904361, 2130904362};
      TextAttrs = attrs;
      attrs = new int[]{16843074, 2130904355, 2130904356, 2130904357};
      FrameAttrs = attrs;
      // GroupAttrs, ListAttrs and LayoutAttrs all begin with 16842804, again as separate arrays.
      attrs = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      GroupAttrs = attrs;
      attrs = new int[]{16842804, 2130903113, 2130903114, 2130903115, 2130903116, 2130903117, 2130903488, 2130903489, 2130903490, 2130903491, 2130903493, 2130903494, 2130903495, 2130903496, 2130903514, 2130903576, 2130903615, 2130903624, 2130903727, 2130903819, 2130904283, 2130904332};
      ListAttrs = attrs;
      // PreferenceAttrs is by far the longest array; within it, as in every array here, values
      // rise from first to last, with all 1684xxxxx values ahead of the 2130xxxxx ones.
      attrs = new int[]{16842839, 16842926, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903079, 2130903083, 2130903084, 2130903085, 2130903086, 2130903111, 2130903165, 2130903184, 2130903185, 2130903186, 2130903187, 2130903188, 2130903197, 2130903198, 2130903219, 2130903230, 2130903280, 2130903281, 2130903282, 2130903284, 2130903285, 2130903286, 2130903287, 2130903312, 2130903314, 2130903336, 2130903365, 2130903463, 2130903468, 2130903469, 2130903478, 2130903483, 2130903501, 2130903502, 2130903506, 2130903507, 2130903509, 2130903652, 2130903670, 2130903822, 2130903823, 2130903824, 2130903825, 2130903828, 2130903829, 2130903830, 2130903831, 2130903832, 2130903833, 2130903834, 2130903835, 2130903836, 2130904059, 2130904060, 2130904061, 2130904082, 2130904084, 2130904107, 2130904109, 2130904110, 2130904111, 2130904136, 2130904141, 2130904143, 2130904144, 2130904193, 2130904194, 2130904246, 2130904306, 2130904308, 2130904309, 2130904310, 2130904312, 2130904313, 2130904314, 2130904315, 2130904321, 2130904322, 2130904381, 2130904382, 2130904384, 2130904385, 2130904428, 2130904438, 2130904439, 2130904440, 2130904441, 2130904442, 2130904443, 2130904444, 2130904445, 2130904446, 2130904447};
      PreferenceAttrs = attrs;
      attrs = new int[]{2130903094};
      RatingAttrs = attrs;
      attrs = new int[]{16843016, 2130903216, 2130903217, 2130903218};
      SpinnerAttrs = attrs;
      attrs = new int[]{16843015, 2130903189, 2130903199, 2130903200};
      SeekBarAttrs = attrs;
      attrs = new int[]{2130903107, 2130903108, 2130903148, 2130903279, 2130903492, 2130903631, 2130904192, 2130904335};
      TabAttrs = attrs;
      attrs = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130903473, 2130903481, 2130903951, 2130904167};
      MenuAttrs = attrs;
      attrs = new int[]{16843436, 16843437};
      MarginAttrs = attrs;
      // Five of the six values in TextViewAttrs also appear in CompoundAttrs; only 16843232 is
      // unique to it.
      attrs = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      TextViewAttrs = attrs;
      attrs = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904099, 2130904224};
      ProgressAttrs = attrs;
      attrs = new int[]{16843126, 16843465, 2130904048};
      CheckAttrs = attrs;
      attrs = new int[]{2130904050, 2130904057};
      RadioAttrs = attrs;
      attrs = new int[]{16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903099, 2130903100, 2130903112, 2130903119, 2130903129, 2130903260, 2130903341, 2130903455, 2130903633, 2130903637, 2130903645, 2130903667, 2130903729, 2130904104, 2130904105, 2130904133, 2130904134, 2130904135, 2130904229, 2130904238, 2130904421, 2130904430};
      LayoutAttrs = attrs;
      attrs = new int[]{16842930, 16843126, 16843131, 16843362, 2130904083};
      CardAttrs = attrs;
      attrs = new int[]{16843044, 16843045, 16843074, 2130904172, 2130904199, 2130904242, 2130904243, 2130904247, 2130904347, 2130904348, 2130904349, 2130904392, 2130904404, 2130904405};
      ScrollAttrs = attrs;
      attrs = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903615, 2130903624, 2130904283, 2130904332};
      StateAttrs = attrs;
      attrs = new int[]{16842927, 16843072, 2130903190, 2130903268, 2130903269, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355, 2130903837, 2130903839, 2130903911, 2130903952, 2130904023, 2130904024, 2130904083, 2130904230, 2130904232, 2130904233, 2130904364, 2130904368, 2130904369, 2130904370, 2130904371, 2130904372, 2130904373, 2130904375, 2130904376};
      DialogAttrs = attrs;
      attrs = new int[]{16842752, 16842970, 2130904052, 2130904055, 2130904334};
      ExtraAttrs = attrs;
      // ColorAttrs is the last assignment; once the block ends, all twenty-nine fields are set and
      // none can be reassigned.
      attrs = new int[]{16842960, 16842994, 16842995};
      ColorAttrs = attrs;
   }
}
