/*
 * Names the S3 storage classes and keeps in key the exact string each one stands for in S3
 * requests.
 */
package com.nortetix.aws.s3;

public enum  StorageClass {
   Standard("STANDARD"),
   @Deprecated ReducedRedundancy("REDUCED_REDUNDANCY"),
   StandardInfrequentAccess("STANDARD_IA"),
   OneZoneInfrequentAccess("ONEZONE_IA"),
   IntelligentTiering("INTELLIGENT_TIERING"),
   Glacier("GLACIER"),
   DeepArchive("DEEP_ARCHIVE"),
   Outposts("OUTPOSTS"),
   ;

   final String key;
   StorageClass(String key) {
      this.key = key;
   }
}
