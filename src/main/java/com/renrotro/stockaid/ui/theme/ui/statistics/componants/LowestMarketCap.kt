/*
 * Shows a list of stocks as a white column: first a gray header row with the two column titles,
 * then one row per stock. Each row has a clickable symbol-and-name text in the left 70% and the
 * stock's metric, formatted by toMBT, on the right. A tap calls click with that row's stock only
 * when the tapped character has a string annotation tagged with the stock's symbol.
 */
package com.renrotro.stockaid.ui.theme.ui.statistics.componants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.renrotro.stockaid.models.LowestMarketCapStock
import com.renrotro.stockaid.ui.theme.grayBackground
import com.renrotro.stockaid.ui.theme.yantramanav
import com.renrotro.stockaid.utils.toMBT
import com.renrotro.stockaid.utils.toSymbolAnnotationWithName

@Composable
fun LowestMarketCap(data:List<LowestMarketCapStock>,click: (LowestMarketCapStock) -> Unit){
     Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
          Row(modifier = Modifier
               .fillMaxWidth()
               .padding(16.dp)
               .background(grayBackground), verticalAlignment = Alignment.CenterVertically){
               Text(text = "Lowest Market Cap Stocks", modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(8.dp), style = TextStyle(
                    fontFamily = yantramanav,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
               ))
               Text(text = "Market Cap", modifier = Modifier.padding(top = 8.dp, bottom = 8.dp, end=8.dp), style = TextStyle(
                    fontFamily = yantramanav,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp
               ))
          }
          // Rows are composed eagerly inside a plain Column, one per element, in list order.
          for(i in data.indices){
               val stock = data[i]
               Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically){
                // Inside apply, symbol, name and metric refer to the current stock's properties.
                stock.apply {
                    val annotatedText=symbol.toSymbolAnnotationWithName(name)
                    val clickableText= TextStyle(fontFamily = yantramanav)
                    Row(modifier = Modifier.fillMaxWidth(0.7f)
                        .padding(8.dp)) {
                        ClickableText(
                            text = annotatedText,
                            style = clickableText
                        ) { offset ->
                            val annotation =
                                annotatedText.getStringAnnotations(symbol, offset, offset)
                                    .firstOrNull()
                            annotation?.let {
                                // Only clicks on the symbol annotation open the stock
                                click(stock)
                            }
                        }
                    }

                    // This padding copies the "Market Cap" header's padding so the value sits
                    // under that title.
                    Text(text = metric.toMBT(), modifier = Modifier.padding(top = 8.dp, bottom = 8.dp, end=8.dp), style = TextStyle(
                        fontFamily = yantramanav,
                    ))
               }
               }
          }
     }
}
