/*
 * Maps text into Latin letters one character at a time, using a fixed table that is built once as
 * a read-only map.
 */
package app.chat;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class Transliterator {
   /**
    * Keys are single lowercase Cyrillic letters. The hard and soft signs map to empty strings, so
    * they vanish, and "ё" gives the same output as "е". Uppercase letters have no entry and leave
    * the lookup unchanged.
    */
   public static final Map translitTable = MapsKt.mapOf(new Pair[]{TuplesKt.to("а", "a"), TuplesKt.to("б", "b"), TuplesKt.to("в", "v"), TuplesKt.to("г", "g"), TuplesKt.to("д", "d"), TuplesKt.to("е", "e"), TuplesKt.to("ё", "e"), TuplesKt.to("ж", "zh"), TuplesKt.to("з", "z"), TuplesKt.to("и", "i"), TuplesKt.to("й", "i"), TuplesKt.to("к", "k"), TuplesKt.to("л", "l"), TuplesKt.to("м", "m"), TuplesKt.to("н", "n"), TuplesKt.to("о", "o"), TuplesKt.to("п", "p"), TuplesKt.to("р", "r"), TuplesKt.to("с", "s"), TuplesKt.to("т", "t"), TuplesKt.to("у", "u"), TuplesKt.to("ф", "f"), TuplesKt.to("х", "h"), TuplesKt.to("ц", "c"), TuplesKt.to("ч", "ch"), TuplesKt.to("ш", "sh"), TuplesKt.to("щ", "sch"), TuplesKt.to("ъ", ""), TuplesKt.to("ы", "y"), TuplesKt.to("ь", ""), TuplesKt.to("э", "e"), TuplesKt.to("ю", "u"), TuplesKt.to("я", "ya")});

   // Replaces each lowercase Cyrillic letter by its Latin form; other characters are kept.
   public static final String transliterate(String text) {
      // Each char becomes a one-character string so it can serve as a map key. A character outside
      // the Basic Multilingual Plane is split into two surrogate halves, and neither half has an
      // entry in the table.
      ArrayList letters = new ArrayList(text.length());
      for (int i = 0; i < text.length(); i++) {
         letters.add(String.valueOf(text.charAt(i)));
      }

      // Since the letters list is a Collection, this gives the letter count as the initial
      // capacity.
      ArrayList transliterated = new ArrayList(CollectionsKt.collectionSizeOrDefault(letters, 10));
      for (String letter : (ArrayList<String>)letters) {
         // Example: "ж" maps to "zh", while "5" has no entry, so latin is null and "5" is kept.
         String latin = (String)translitTable.get(letter);
         if (latin != null) {
            letter = latin;
         }

         transliterated.add(letter);
      }

      // Joined with no separator, prefix or limit, and each element goes through
      // SymbolTransliterator. Example: "щука" gives "schuka".
      return CollectionsKt.joinToString(transliterated, "", "", "", -1, "", SymbolTransliterator.INSTANCE);
   }
}
