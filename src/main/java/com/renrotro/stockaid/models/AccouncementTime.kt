/*
 * Declares an empty class that holds no fields and defines no behavior.
 */
package com.renrotro.stockaid.models

class AccouncementTime()
